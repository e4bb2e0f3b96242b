// Stand-in for the insurer's server: runs it by hand and prints its base URL.
package standin;

public final class Main {
    public static void main(String[] args) throws InterruptedException {
        System.out.println(StandInServer.start());
        // The server's threads are daemons, so keep this one alive.
        Thread.currentThread().join();
    }
}
