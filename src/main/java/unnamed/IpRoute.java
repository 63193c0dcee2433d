package unnamed;

import app.location.BoundedQueue;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * An IP resource the tunnel routes: its net and mask (or several as ipSets of TokenPair), and the
 * TCP, UDP and protocol ranges it is limited to (none: all).
 */
public final class IpRoute {
    public ArrayList ipSets;
    public String net;
    public String mask;
    public List<Span> tcpRanges = new ArrayList<>();
    public List<Span> udpRanges = new ArrayList<>();
    public List<Span> protocolRanges = new ArrayList<>();
    public int tcpRangeCount;
    public int udpRangeCount;
    public int protocolRangeCount;

    public String getNet() {
        return net;
    }

    public void parseTcp(JSONObject object) {
        tcpRanges = BoundedQueue.parseTcp(object);
        tcpRangeCount = tcpRanges.size();
    }

    public void parseUdp(JSONObject object) {
        udpRanges = BoundedQueue.parseUdp(object);
        udpRangeCount = udpRanges.size();
    }

    public void parseProtocol(JSONObject object) {
        protocolRanges = BoundedQueue.parseProtocol(object);
        protocolRangeCount = protocolRanges.size();
    }
}
