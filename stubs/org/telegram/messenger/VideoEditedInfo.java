// Stand-in for the host messenger's edited-video description (only passed through the photo viewer's callbacks).
package org.telegram.messenger;

public class VideoEditedInfo {
}
