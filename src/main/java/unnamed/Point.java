/*
 * A mutable point whose float x and y both start at zero and are set and read through accessors.
 */
package unnamed;

/**点类，相关内容*/
public class Point {

  /**X轴*/
  private float x = 0;
  /**Y轴*/
  private float y = 0;
  /**深度*/
  private float depth = 0;

  public Point() {

  }

  /**设置，获取点在X轴的水平位置*/
  public float getX() {
    return x;
  }

  public void setX(float x) {
    this.x = x;
  }

  /**设置，获取点在Y轴的垂直位置*/
  public float getY() {
    return y;
  }

  public void setY(float y) {
    this.y = y;
  }

}
