// Stands in for the maker's com.bytedance.retrofit2.http.AddCommonParam annotation (TTNet retrofit): a boolean argument; true adds the SDK common parameters to the query.
package com.bytedance.retrofit2.http;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.PARAMETER)
public @interface AddCommonParam {
}
