/*
 * Optional hooks for turning raw bytes into a typed value. Every default returns null or does
 * nothing, so implementers override only what they need. The nested listeners receive parsed
 * values one by one or as a stream of real-time values.
 */
package com.vellenia.blelibrary.base.interfaces;

public interface AnalyticDataInterface<T> {

    default T analyticData(byte[] value) {
        return null;
    }

    default byte[] getTopString() {
        return null;
    }

    default String notifiUuId() {
        return null;
    }


    interface ReturnDataInterface<T> {
        default void returnValue(T t) {
        }

        default void receiveComplete() {
        }
    }

    interface RealTimeDataInterface<M> {
        default void returnValue(M m) {
        }
    }
}
