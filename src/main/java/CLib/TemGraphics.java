package CLib;

/**
 * mGraphics drawing into an image's own Canvas (see mImage.getGraphics).
 */
public class TemGraphics extends mGraphics {

	public TemGraphics() {
		super();
	}
}
