package app.score;

import java.util.LinkedList;
import java.util.List;

/**
 * The account's score changes as the controller reports them.
 */
public class ScoreInfo {
    public LinkedList items = new LinkedList();

    public List getScoreList() {
        return items;
    }
}
