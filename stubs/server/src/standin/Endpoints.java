// Stand-in for the insurer's server: one section's methods, added to the server in one go.
package standin;

public interface Endpoints {
    void register(StandInServer server);
}
