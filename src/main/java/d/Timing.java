/*
 * Sleeps the calling thread, and on interruption sets the thread's interrupt flag again instead of
 * throwing.
 */
package d;

public final class Timing
{
    public static void sleep(int ms)
    {
        try
        {
            Thread.sleep(ms);
        }
        catch (InterruptedException e)
        {
            Thread.currentThread().interrupt();
        }
    }
}
