// Stand-in for React Native (the host), which is not served here: only what the project and the example call.
package com.facebook.react.bridge;

public interface Promise {
    void resolve(Object value);

    void reject(Throwable throwable);
}
