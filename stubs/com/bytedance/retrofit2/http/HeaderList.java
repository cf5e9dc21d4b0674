// Stands in for the maker's com.bytedance.retrofit2.http.HeaderList annotation (TTNet retrofit): the argument is a list of request headers (account.main.NameValuePair).
package com.bytedance.retrofit2.http;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.PARAMETER)
public @interface HeaderList {
}
