/*
 * Writes new OFD settings to the fiscal printer inside a Flowable of status strings. It then reads
 * the settings back from the device and stores that read-back copy in preferences before closing
 * the printer.
 */
package com.solrelor.register.drivers.obnolor.driver.wrappers;

import com.solrelor.register.R;
import com.solrelor.register.drivers.OfdSettings;
import com.solrelor.register.drivers.atol.driver.wrappers.WrapperEmitter;
import com.solrelor.register.drivers.data.OfdSettingsOperationData;
import com.solrelor.register.drivers.obnolor.driver.ObnolorDriver;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;

public class ChangeOfdSettingsWrapper extends BaseWrapper<OfdSettingsOperationData> {

	/**
	 * Settings to write, taken from the operation data at construction.
	 */
	private final OfdSettings ofdSettings;

	public ChangeOfdSettingsWrapper(OfdSettingsOperationData operationData) {
		super(operationData);
		this.ofdSettings = operationData.getOfdSettings();
	}

	@Override
	public Flowable<String> getObservable() {
		return Flowable.create(new FlowableOnSubscribe<String>() {
			@Override
			public void subscribe(FlowableEmitter<String> emitter) throws Exception {
				// Both overrides only delegate, so errors and completion reach the subscriber
				// unchanged.
				final WrapperEmitter<String> wrapperEmitter = new WrapperEmitter<String>(emitter) {
					@Override
					public void onError(Throwable e) {
						super.onError(e);
					}

					@Override
					public void onComplete() {
						super.onComplete();
					}
				};

				try {
					ObnolorDriver _printer = getPrinter();
					// On Obnolor Nano with an open shift, nothing is written to the device.
					if (_printer.isObnolorNano() && _printer.isShiftOpened()) {
						throw new Exception(getString(R.string.ofd_loading_error_shift_opened));
					}

					wrapperEmitter.onNext(getString(R.string.print_state_change_ofd_settings));
					_printer.writeOfdSettings(ofdSettings);
					wrapperEmitter.onNext(getString(R.string.print_state_save_ofd_settings));
					// The saved preferences hold what the device reports after the write, not the
					// input object.
					OfdSettings settings = _printer.readOfdSettings();
					settings.saveToPreference();

					wrapperEmitter.onNext(getString(R.string.print_atol_state_check_status));
					// The printer is closed only on the success path; the catch block goes
					// straight to convertError.
					_printer.close();
					wrapperEmitter.onComplete();
				} catch (Exception e) {
					// Every failure, including the open-shift refusal, is converted by
					// convertError before it is emitted.
					wrapperEmitter.onError(convertError(e));
				}
			}
		}, BackpressureStrategy.DROP);
	}
}
