package com.ixredex.android.photo.lib;

/**
 * 资源管理
 *
 */
public final class R {
}
