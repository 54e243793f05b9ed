package me.jallarix.query;

public class QueryFactory {

    /**
     * Creates an instance of the QueryBuilder
     *
     * @param host Server host
     * @return QueryBuilder
     */
    public static QueryBuilder create(String host) {
        // Only the host is set; port and timeout keep the builder defaults.
        QueryBuilder queryBuilder = new QueryBuilder();
        queryBuilder.setHost(host);
        return queryBuilder;
    }

}
