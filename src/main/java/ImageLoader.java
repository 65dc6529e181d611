import java.awt.Image;
import java.awt.Toolkit;

/**
 * Loads the program's images from the classpath, e.g. "images/New24.gif".
 */
public class ImageLoader
{
	public static Image getImage(String name)
	{
		return Toolkit.getDefaultToolkit().getImage(ImageLoader.class.getClassLoader().getResource(name));
	}
}
