// Stand-in for the nameinitialscircleimageview ColorGenerator: picks the circle colour for a key.
package com.github.ramiz.nameinitialscircleimageview;

public interface ColorGenerator {
    int generateColor(Object key);
}
