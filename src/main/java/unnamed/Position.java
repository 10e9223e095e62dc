/*
 * A mutable integer x, y pair with plain getters and setters.
 */
package unnamed;

public class Position
{
    protected int x, y;

    public int getY()
    {
        return y;
    }

    public void setX(int x)
    {
        this.x = x;
    }

    public int getX()
    {
        return x;
    }

    public void setY(int y)
    {
        this.y = y;
    }
}
