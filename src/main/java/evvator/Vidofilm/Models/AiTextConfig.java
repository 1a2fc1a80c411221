package evvator.Vidofilm.Models;

/**
 * Server configuration kept as stored JSON; nothing reads its parts.
 */
public class AiTextConfig {
}
