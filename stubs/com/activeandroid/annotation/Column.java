// Stand-in for ActiveAndroid's @Column, written for this project: marks a stored field and its column name.
package com.activeandroid.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Column {
    /**
     * This is required here. In ActiveAndroid it has a default.
     */
    String name();
}
