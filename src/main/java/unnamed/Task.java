/*
 * Contract for a background job: started with data, then polled for progress and completion.
 */
package unnamed;

public interface Task
{
    public void start(Object data);
    public int progress();
    public boolean isDone();
}
