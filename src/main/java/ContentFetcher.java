import java.io.InputStreamReader;
import java.io.Reader;

public class ContentFetcher
{
    // Characters in one page, about a small screenful
    private static final int PAGE_SIZE = 100;

    // Returns page (counted from 1) of the UTF-8 resource fileName, or "" when there is no such
    // page or the file cannot be read
    public String fetchFilePart(String fileName, int page) {
        StringBuffer part = new StringBuffer();
        try {
            Reader reader = new InputStreamReader(getClass().getResourceAsStream("/" + fileName), "UTF-8");
            int c;
            for (int i = 0; i < page * PAGE_SIZE && (c = reader.read()) != -1; i++) {
                if (i >= (page - 1) * PAGE_SIZE) {
                    part.append((char) c);
                }
            }
            reader.close();
        } catch (Exception e) {
            System.out.println(e);
        }
        return part.toString();
    }
}
