package unnamed;

import com.veltaren.android.client.helper.UdemyAPIRequestInterceptor;
import com.veltaren.android.dao.model.Visit;
import com.veltaren.android.helper.Constants;
import com.veltaren.android.helper.L;
import com.veltaren.android.job.SetupVisitJob;

import org.apache.commons.lang3.StringUtils;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Handles the response of the visit API and stores the visit, visitor and country
 * values it returns.
 */
public class VisitCallback implements Callback<Visit> {

	final SetupVisitJob job;

	public VisitCallback(final SetupVisitJob job) {
		this.job = job;
	}

	@Override
	public void success(Visit visit, Response response) {
		applyVisit(visit, response);
	}

	// Updates the global visit token and visitor token and stores them together with
	// the country in the shared preferences
	public void applyVisit(Visit visit, Response response) {
		// A null visit or a blank hash leaves every stored value unchanged, including the visitor
		// and the country.
		if (visit != null && StringUtils.isNotBlank(visit.getHash())) {
			// set the visit token
			UdemyAPIRequestInterceptor.visitToken = visit.getHash();
			// The token is set in memory before it is saved, so requests that follow use it even
			// before the write finishes.
			job.context.addToSharedPref(Constants.VISIT_TOKEN_KEY, UdemyAPIRequestInterceptor.visitToken);
			// update the visit refresh timer
			SetupVisitJob.updateVisitRefreshTimer(job.context);
			// set the visitor token
			if (visit.getVisitor() != null && StringUtils.isNotBlank(visit.getVisitor().getHash())) {
				UdemyAPIRequestInterceptor.visitorToken = visit.getVisitor().getHash();
				job.context.addToSharedPref(Constants.VISITOR_TOKEN_KEY, UdemyAPIRequestInterceptor.visitorToken);
			}
			// set the country
			if (visit.getCountry() != null && StringUtils.isNotBlank(visit.getCountry().getId())) {
				job.context.addToSharedPref(Constants.USER_COUNTRY_KEY, visit.getCountry().getId());
			}
		}
	}

	@Override
	public void failure(RetrofitError error) {
		// A failed request is only logged; the tokens and stored values stay as they were.
		L.e(error);
	}
}
