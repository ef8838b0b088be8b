package stubserver;

import java.util.List;

/** The server's PDF files: one A4 page with a title and lines of text, as the app's viewers open them. */
final class Pdf {
    private Pdf() {
    }

    static StubServer.Reply page(String title, List<String> lines) {
        StringBuilder text = new StringBuilder("BT /F1 12 Tf 50 800 Td 16 TL (" + title.replaceAll("[()\\\\]", "") + ") Tj");
        for (String line : lines) {
            text.append(" T* (").append(line.replaceAll("[()\\\\]", "")).append(") Tj");
        }
        text.append(" ET");
        String out = "%PDF-1.4\n1 0 obj<</Type/Catalog/Pages 2 0 R>>endobj\n2 0 obj<</Type/Pages/Kids[3 0 R]/Count 1>>endobj\n"
                + "3 0 obj<</Type/Page/Parent 2 0 R/MediaBox[0 0 595 842]/Contents 4 0 R"
                + "/Resources<</Font<</F1 5 0 R>>>>>>endobj\n4 0 obj<</Length " + text.length()
                + ">>stream\n" + text + "\nendstream endobj\n"
                + "5 0 obj<</Type/Font/Subtype/Type1/BaseFont/Helvetica>>endobj\ntrailer<</Root 1 0 R>>\n%%EOF\n";
        return new StubServer.Reply(200, "application/pdf", StubServer.bytes(out));
    }
}
