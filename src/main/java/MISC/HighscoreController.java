/*
 * Sends a name, score and version to a highscore server on a background thread and passes the
 * outcome back to the game thread. The thread sets curState to Returned or Failed. move() runs
 * each game step, polls that state and fires the matching action, and then the object marks itself
 * for removal. getResult hands out the server's reply lines only once the state is Returned.
 */
package MISC;

import PriviLio.Action;
import PriviLio.Game;
import PriviLio.SimpleGameObject;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedList;

//========================================================================
public class HighscoreController extends SimpleGameObject
{
    /**
     * Waiting is the starting state and holds until the upload thread ends.
     */
    enum SubmissionState
    {
        Failed, Returned, Waiting;
    }

    /**
     * Written by the upload thread and read in move() on each game step. Volatile, so the game
     * thread sees the change, and with it the reply lines read before it.
     */
    private volatile SubmissionState curState = SubmissionState.Waiting;

    private final int SCORE;
    private final String NAME;
    private final String VERSION;
    
    private final Action successAction;
    private final Action failAction;
    
    private boolean returned = false;
    private boolean successActionFired = false;
    private boolean failActionFired = false;

    private final LinkedList<String> returnedLines = new LinkedList();
    
    public HighscoreController(Game ga, String name, int score, String version, Action successAction, Action failAction)
    {
        super(ga);

        this.NAME = name;
        this.SCORE = score;
        this.VERSION = version;
        this.successAction = successAction;
        this.failAction = failAction;
        
        // Start working in the background
        startSubmission();
    }
    
    private void startSubmission()
    {
        // Each controller starts its own thread from the constructor, so the upload begins as soon
        // as the object is built.
        new Thread()
        {
            @Override
            public void run()
            {
                try
                {
                    uploadScore(NAME, SCORE, VERSION);
                    // Returned is set only after uploadScore has read the whole reply, so
                    // getResult sees every line.
                    curState = SubmissionState.Returned;
                }
                catch (Exception e)
                {
                    // Any exception, whether from encoding, the URL or the connection, ends in
                    // Failed, and nothing is tried again.
                    e.printStackTrace();
                    curState = SubmissionState.Failed;
                }
            }
        }.start();
    }
    
    public void move(double etm)
    {
        super.move(etm);
        
        // Result has returned?
        if (getState() == SubmissionState.Returned && !successActionFired)
        {
            // The flag is set before the action runs, so later steps that come before the removal
            // takes effect do not fire it a second time.
            successActionFired = true;
            successAction();
        }
        
        // Did we fail?
        if (getState() == SubmissionState.Failed && !failActionFired)
        {
            failActionFired = true;
            failAction();
        }
    }
    
    public void successAction()
    {
        if (successAction != null) successAction.performAction();
        markForRemoval();
    }
    public void failAction()
    {
        if (failAction != null) failAction.performAction();
        markForRemoval();
    }
    
    public SubmissionState getState()
    {
        return curState;
    }
    
    /**
     * Throws while Waiting or Failed, and otherwise returns a read-only view of the reply lines.
     */
    public Collection<String> getResult() throws IllegalStateException
    {
        if (getState() != SubmissionState.Returned) throw new IllegalStateException();
        return Collections.unmodifiableCollection(returnedLines);
    }
    
    private void uploadScore(String name, int score, String version)
        throws UnsupportedEncodingException, MalformedURLException, IOException
    {
        String scoreString = String.valueOf(score);
        System.out.println("Trying to upload highscore: " +name + " - " + scoreString);
        // Each key and value is form-encoded as UTF-8 and joined with &. For example, the name "a
        // b" and score 42 become name=a+b&score=42&version=...
        String data = URLEncoder.encode("name", "UTF-8") + "=" + URLEncoder.encode(name, "UTF-8");
        data += "&" + URLEncoder.encode("score", "UTF-8") + "=" + URLEncoder.encode(scoreString, "UTF-8");
        data += "&" + URLEncoder.encode("version", "UTF-8") + "=" + URLEncoder.encode(version, "UTF-8");
        
        // All parameters encoded, send the connection to the server that the highscore.url
        // setting names, by default the game's own.
        URL url = new URL(System.getProperty("highscore.url",
                "http://highscores.example:80/Projects/BeyondNegotiation/UploadHighscore.php") + "?" + data);
        // The parameters travel in the query string, and the request goes out when getInputStream
        // is called.
        URLConnection conn = url.openConnection();
        conn.setDoOutput(true);
        
        String line;
        BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
        try
        {
            System.out.println("Server replied to upload highscore request:");
            // Reply lines are stored in the order they arrive and also echoed to standard output.
            while ((line = reader.readLine()) != null)
            {
                returnedLines.add(line);
                System.out.println(line);
            }
            System.out.println("End of transmission");
        }
        finally
        {
            // The reader is closed even if reading throws, and the exception still reaches run(),
            // which then sets Failed.
            reader.close();
        }
    }
}
