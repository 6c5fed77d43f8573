package BraviVik;

/**
 * What Scroll.updateKey reports each frame: isDowning while the pointer holds the scroll area,
 * isFinish once neither a drag nor a fling is moving it.
 */
public class ScrollResult {

    public boolean isDowning;
    public boolean isFinish = true;
}
