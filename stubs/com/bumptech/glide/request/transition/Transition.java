// Stand-in for Glide's Transition: images are delivered without an animated transition (always null).
package com.bumptech.glide.request.transition;

public interface Transition<R> {
}
