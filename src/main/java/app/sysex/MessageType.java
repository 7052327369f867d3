package app.sysex;

/**
 * The type of a Sysex message read from the FC300 Pedal.
 *
 */
public enum MessageType
{ COMMAND, PATCH, CONTROL, STANDARD, UTILITY, INVALID_MESSAGE, END_OF_FILE;
}
