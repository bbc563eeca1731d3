package com.prinonor.app.web;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * <ul>
 * <li>通常onJsCall运行在Handler所在线程(通常为主线程)上
 * <li>当HybridFunc类被标记此注解时onJsCall将直接在调用线程(非主线程)上运行
 * </ul>
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface NoUIThread {}
