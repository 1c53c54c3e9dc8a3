/* Stand-in for the game server's plugin API (see README): the point of an element that its position places. */
package net.risingworld.api.ui.style;

public enum Pivot {
    UpperRight, MiddleLeft, MiddleCenter, MiddleRight
}
