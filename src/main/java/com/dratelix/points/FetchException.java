/*
 * Checked error with a short user-facing message, raised by ImageFetcher for every failure while
 * fetching or saving a signature image.
 */
package com.dratelix.points;

/**
 * 获取签名图片出错时抛出
 */
public final class FetchException extends Exception {

    private ImageFetcher source;

    FetchException(final ImageFetcher imageFetcher, final String msg) {
        super(msg);
        source = imageFetcher;
    }

}
