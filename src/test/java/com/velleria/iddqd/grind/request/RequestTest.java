/*
 * Tests how server answers become result codes, the description text for each code, and the
 * inflating of a deflated answer.
 */
package com.velleria.iddqd.grind.request;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.velleria.iddqd.grind.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.util.zip.Deflater;

@RunWith(RobolectricTestRunner.class)
public class RequestTest {
    @Test
    public void answersBecomeResults() {
        // " 2\n" gives DUPLICATE, so the space and newline around the digit do not matter. A page
        // of HTML is no number and gives SERVER_ERROR, while onFailRequest sets NO_CONNECTION.
        AAHttpRequestImpl request = new VoteRequest("+5+");
        request.processResult(" 2\n".getBytes(StandardCharsets.UTF_8));
        assertEquals(AAHttpRequest.DUPLICATE, request.getResult());
        request.processResult("<html>".getBytes(StandardCharsets.UTF_8));
        assertEquals(AAHttpRequest.SERVER_ERROR, request.getResult());
        request.onFailRequest();
        assertEquals(AAHttpRequest.NO_CONNECTION, request.getResult());
    }

    @Test
    public void eachResultHasItsDescription() {
        Context context = RuntimeEnvironment.getApplication();
        // Pairs each result code with its description string. 42 is a code with no meaning of its
        // own, and it must get the undefined description.
        int[][] descriptions = {
            {AAHttpRequest.OK, R.string.network_request_ok},
            {AAHttpRequest.NO_CONNECTION, R.string.network_request_no_connection},
            {AAHttpRequest.DUPLICATE, R.string.network_request_duplicate},
            {AAHttpRequest.VERSION_OUT_OF_DATE, R.string.network_request_out_of_date},
            {AAHttpRequest.SERVER_ERROR, R.string.network_request_error},
            {AAHttpRequest.NOT_READY, R.string.network_request_not_ready},
            {AAHttpRequest.RESULT_BAN_LIST, R.string.network_request_ban},
            {AAHttpRequest.RESULT_BUILD_LIMIT_REACHED, R.string.network_request_build_limit},
            {42, R.string.network_request_undefined},
        };
        // Each pair checks one code's description.
        for (int[] description : descriptions) {
            assertEquals(context.getString(description[1]), RequestUtils.getResultDescription(context, description[0]));
        }
    }

    @Test
    public void unzipInflatesADeflatedAnswer() {
        // Deflater writes zlib data by default, and unzip must inflate it back to the 12-character
        // string.
        Deflater deflater = new Deflater();
        deflater.setInput("++++5+,-+-3-".getBytes(StandardCharsets.UTF_8));
        deflater.finish();
        // 64 bytes is ample for 12 input bytes, and copyOf trims the buffer to the length deflate
        // returned.
        byte[] zipped = new byte[64];
        int length = deflater.deflate(zipped);
        assertEquals("++++5+,-+-3-", AAHttpRequestImpl.unzip(java.util.Arrays.copyOf(zipped, length)));
    }
}
