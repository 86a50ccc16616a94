// Stand-in for mccore (library not served here): the three dimensions.
package com.seedfinding.mccore.state;

public enum Dimension {
    OVERWORLD, NETHER, END
}
