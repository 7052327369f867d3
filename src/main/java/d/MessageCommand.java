package d;

/**
 * The commands of the pedal's sysex messages, by the four address bytes of the message.
 */
public enum MessageCommand
{
    INITIALISE_PATCH(0x10000000),
    WRITE_PATCH(0x10000001),
    INITIALISE_CONTROL(0x10000100),
    WRITE_CONTROL(0x10000101),
    PATCH_NAME(0x13000000),
    NONE(-1);

    private final int code;

    MessageCommand(int code)
    {
        this.code = code;
    }

    public int getCode()
    {
        return code;
    }

    /**
     * Never null: an address that is not a command gives NONE.
     */
    public static MessageCommand fromCode(int code)
    {
        for (MessageCommand command : values())
            if (command.code == code)
                return command;
        return NONE;
    }
}
