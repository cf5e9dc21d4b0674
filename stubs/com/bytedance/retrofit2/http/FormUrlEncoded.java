// Stands in for the maker's com.bytedance.retrofit2.http.FormUrlEncoded annotation (TTNet retrofit): the request body is the form of the @Field/@FieldMap arguments.
package com.bytedance.retrofit2.http;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface FormUrlEncoded {
}
