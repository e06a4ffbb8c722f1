/*
 * Grid item for a local album, with size fixed at 0, an id, and a mutable image count starting at
 * 1.
 */
package garnedor.fragment;

/**     本地相册条目*/
public class BucketItem extends GridItem {

    public int images = 1;
    public final int id;

    public BucketItem(final String name, final String path, final String imageTaken,final int id) {
        super(name, path, imageTaken, 0);
        this.id = id;
    }
}
