/*
 * A thread that starts its task with null data, spins until the task reports done, then switches
 * the game engine to the target scene. An exception from the task is printed, and the scene switch
 * is then skipped.
 */
package unnamed;

public class TaskThread extends Thread
{
    private Scene target = null;
    private Task task = null;

    public TaskThread(Task task, Scene target)
    {
        this.task = task;
        this.target = target;
    }

    public Task getTask()
    {
        return task;
    }

    public Scene getTarget()
    {
        return target;
    }

    @Override
    public void run()
    {
        try
        {
            task.start(null);
            while(task.isDone() == false){};
            GameEngine.getInstance().setScene(target);

        } catch(Exception e)
        {
            e.printStackTrace();
        }
    }
}
