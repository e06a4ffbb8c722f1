/*
 * Immutable record of one file shown in a grid; the constructor takes the date before the size,
 * unlike the field order.
 */
package garnedor.fragment;

public class GridItem {
    /** 文件名*/
    public final String name;
    /** 文件路径*/
    public final String path;
    /** 文件大小 */
    public final long imageSize;
    /** 文件日期*/
    public final String imageTaken;

    public GridItem(final String name, final String path, String imageTaken,final long imageSize) {
        this.name = name;
        this.path = path;
        this.imageTaken = imageTaken;
        this.imageSize = imageSize;
    }
}
