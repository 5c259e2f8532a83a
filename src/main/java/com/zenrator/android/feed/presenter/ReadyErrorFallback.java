package com.zenrator.android.feed.presenter;

/**
 * Turns any error left in the startup chain into a single false value.
 */
final class ReadyErrorFallback<T, R> implements e.c.d_2 {
    public static final ReadyErrorFallback INSTANCE = new ReadyErrorFallback<>();

    @Override
    public Object a(Object o) {
        return onReadyError((Throwable) o);
    }

    public final boolean onReadyError(Throwable it) {
        return false;
    }

}
