package Model;

/**
 * Text table chosen for another server region; every server of this build shares T's texts.
 */
public class TSpain extends T {
}
