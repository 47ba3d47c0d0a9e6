package co.miveza.mgcsc.entities;

/**
 * The move a suggestion asks of the user. The first eight constants are the eight 45-degree
 * sectors counterclockwise from the +x axis (screen y flipped so up is positive); the rules pick
 * one by its index in values(), so their order must stay as it is.
 */
public enum Direction {
    right,
    upRight,
    up,
    upLeft,
    left,
    downLeft,
    down,
    downRight,
    stay,
    move,
    noSuggestion,
    rotateCW,
    rotateCCW,
    zoomIn,
    zoomOut,
}
