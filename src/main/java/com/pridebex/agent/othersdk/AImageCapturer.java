/*
 * Declares an empty interface type with no methods in this package.
 */
package com.pridebex.agent.othersdk;

public interface AImageCapturer {
}
