/*
 * String constants naming the three difficulty modes, each value equal to its own name.
 */
package com.fenvidor.search.game.free.utils;

public interface Keys {
    String MODE_EASY = "MODE_EASY";
    String MODE_MEDIUM = "MODE_MEDIUM";
    String MODE_HARD = "MODE_HARD";

}
