// Stands in for the maker's com.bytedance.retrofit2.http.ExtraInfo annotation (TTNet retrofit): an opaque object that TTNet hands to its interceptors; not sent.
package com.bytedance.retrofit2.http;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.PARAMETER)
public @interface ExtraInfo {
}
