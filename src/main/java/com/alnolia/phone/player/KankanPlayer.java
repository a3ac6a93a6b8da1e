package com.alnolia.phone.player;

/**
 * A player handed to the screen once it is prepared.
 */
public interface KankanPlayer {
}
