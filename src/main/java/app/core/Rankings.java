package app.core;

/**
 * The ranking lists of the current server and of all servers, as last received.
 */
public class Rankings {
    private final LayerLists serverRankings;
    private final LayerLists globalRankings;

    public Rankings(LayerLists serverRankings, LayerLists globalRankings) {
        this.serverRankings = serverRankings;
        this.globalRankings = globalRankings;
    }

    public LayerLists getServerRankings() {
        return serverRankings;
    }

    public LayerLists getGlobalRankings() {
        return globalRankings;
    }
}
