package camera.capture;

/**
 * The capture service as the meeting SDK holds it.
 */
public interface VideoService {
}
