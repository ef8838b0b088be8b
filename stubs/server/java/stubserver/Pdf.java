package stubserver;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.encryption.AccessPermission;
import org.apache.pdfbox.pdmodel.encryption.StandardProtectionPolicy;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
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

    /** The file encrypted with the password (PDFBox): a viewer opens it only with that password. */
    static StubServer.Reply locked(StubServer.Reply pdf, String password) {
        try (PDDocument document = PDDocument.load(pdf.body); ByteArrayOutputStream out = new ByteArrayOutputStream()) {
            StandardProtectionPolicy policy = new StandardProtectionPolicy(password, password, new AccessPermission());
            policy.setEncryptionKeyLength(128);
            document.protect(policy);
            document.save(out);
            return new StubServer.Reply(pdf.code, pdf.contentType, out.toByteArray());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
