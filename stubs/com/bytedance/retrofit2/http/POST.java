// Stands in for the maker's com.bytedance.retrofit2.http.POST annotation (TTNet retrofit): a POST request to the relative path (or to the @Url argument).
package com.bytedance.retrofit2.http;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface POST {
    String value() default "";
}
