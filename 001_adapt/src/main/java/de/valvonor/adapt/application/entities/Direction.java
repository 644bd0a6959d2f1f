package de.valvonor.adapt.application.entities;

/**
 * For the computation of a pairwise global alignment a dyn. programming approach with needleman-wunsch-algorithm is
 * used. Thereby, 3 different moves are possible in each iteration. This moves are represented by the directions
 * {@link Direction#directionUp}, {@link Direction#directionLeft} and {@link Direction#directionLeftUp}.
 */
public enum Direction
{
    /** Vertical shift / gap introduction */
    directionUp,
    /** Horizontal shift / gap introduction */
    directionLeft,
    /** Diagional shift / match or mismatch */
    directionLeftUp;
}
