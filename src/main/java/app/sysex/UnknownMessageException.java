package app.sysex;

/**
 * A message whose type code has no known length.
 *
 */
public class UnknownMessageException
    extends RuntimeException
{


  //  Constructor

  public UnknownMessageException(int offset,
                                 int code)
  { super(String.format("Unknown message 0x%08X at offset %d (0x%X)", code, offset, offset));
  }
}
