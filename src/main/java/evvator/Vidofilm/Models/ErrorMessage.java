package evvator.Vidofilm.Models;

/**
 * An entry of the stored message lists (p_name, p_connection, JoinChannelErrorMessages) and of the
 * servers' name and error lists; nothing reads its parts.
 */
public class ErrorMessage {
}
