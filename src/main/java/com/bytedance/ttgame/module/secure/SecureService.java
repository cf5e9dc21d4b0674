package com.bytedance.ttgame.module.secure;

import com.bytedance.ttgame.module.secure.api.ISecureService;

import timber.log.Timber;

/** The security module: no security SDK or server is served here, so a report goes to the log. */
public class SecureService implements ISecureService {

    @Override
    public void reportNow(String scene) {
        Timber.tag("secure").i("report %s", scene);
    }
}
