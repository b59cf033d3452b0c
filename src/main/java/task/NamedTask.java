/*
 * A Runnable carrying a name that ThreadManager.execute compares with typeLog to choose a pool.
 * Its own run does nothing.
 */
package task;

public class NamedTask implements Runnable {
    public static String typeLog = "log";
    public static String typeBusiness = "business";

    public String name;

    public NamedTask(String name) {
        this.name = name;
    }

    @Override
    public void run() {
    }

    public String getName() {
        return name;
    }
}
