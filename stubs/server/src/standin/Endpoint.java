// Stand-in for the insurer's server: one server method, answering one request.
package standin;

public interface Endpoint {
    Reply handle(Request request) throws Exception;
}
